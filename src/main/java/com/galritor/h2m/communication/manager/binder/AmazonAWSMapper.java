package com.galritor.h2m.communication.manager.binder;

public class AmazonAWSMapper {
}
