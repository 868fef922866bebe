// Stand-in for the Gensee SDK's service type.
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
