package com.galritor.h2m.communication.manager.external;

public class ManagerConstants {
}
