package com.galritor.h2m.communication.manager.external.aws;

public class SignedRequestsHelper {
}
