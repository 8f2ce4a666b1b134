/*
 * Declares a component that can be switched on or off, started and stopped.
 */
package o;

public interface Controllable {

    void setEnabled(boolean enable);

    void start();

    void stop();

}
