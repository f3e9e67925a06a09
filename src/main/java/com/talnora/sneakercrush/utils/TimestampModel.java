package com.talnora.sneakercrush.utils;

/**
 * Lets StorageManager compare cached and remote data without knowing the model type.
 */
public interface TimestampModel {
    /**
     * Each model is expected to have a timestamp to verify if the data is new
     */
    long getTimestamp();
}
