package common;

/** A screen that names itself for view tracking. */
public interface ViewNameProvider {
    String getViewName();
}
