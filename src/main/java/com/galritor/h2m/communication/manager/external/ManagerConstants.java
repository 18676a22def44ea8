package com.galritor.h2m.communication.manager.external;

/**
 * Access settings of the web services. The Amazon keys come from the system properties
 * h2m.aws.accessKey, h2m.aws.secretKey and h2m.aws.associateTag; no key ships with the program.
 */
public final class ManagerConstants {

    public static final String AMAZON_AWS_ACCESS_KEY = System.getProperty("h2m.aws.accessKey", "");
    public static final String AMAZON_AWS_SECRET_KET = System.getProperty("h2m.aws.secretKey", "");
    public static final String AMAZON_AWS_ASSOCIATE_TAG = System.getProperty("h2m.aws.associateTag", "");

    private ManagerConstants() {
    }
}
