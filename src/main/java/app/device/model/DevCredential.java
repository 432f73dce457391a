/*
 * Holds a device login as plain user and password strings.
 */
package app.device.model;

public class DevCredential {
    public String password;
    public String user;
}
