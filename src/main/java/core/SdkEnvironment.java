package core;

/**
 * The environment the device SDK failed to prepare in, handed to SdkCallback.onPrepareFailed.
 */
public class SdkEnvironment {
}
