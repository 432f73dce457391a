package app.platform.session;

/**
 * The common base of the platform's and the devices' reply parsers.
 */
public class PlatformBase {
}
