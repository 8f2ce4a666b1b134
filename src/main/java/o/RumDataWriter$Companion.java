/*
 * Holds a non-null token and user account and renders them as "token;userAccount"; the constructor
 * throws RuntimeException on a null, checking the token first.
 */
package o;

public final class RumDataWriter$Companion {
    private String token;
    private String userAccount;

    public RumDataWriter$Companion(String token, String userAccount) {
        if (token == null) {
            throw new RuntimeException("Token is NUll!");
        } else if (userAccount == null) {
            throw new RuntimeException("UserAccount is NULL!");
        } else {
            this.token = token;
            this.userAccount = userAccount;
        }
    }

    @Override
    public final String toString() {
        return this.token + ';' + this.userAccount;
    }
}
