/*
 * Stores user identity values; email can only be read, not set.
 */
package o;

public interface UserInformationStore {
    void setUserId(String value);

    String getUserId();

    void setUserName(String value);

    String getUserName();

    String getUserEmail();

    void setAnonymousId(String value);

    String getAnonymousId();
}
