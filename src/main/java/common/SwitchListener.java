/*
 * A single callback that tells the host which registration form to show, by register type.
 */
package common;

/**
 * Swaps the registration form; RegisterActivity implements it.
 */
public interface SwitchListener {
    void switchRegisterType(int registerType);
}
