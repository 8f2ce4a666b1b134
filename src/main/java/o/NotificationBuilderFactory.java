package o;

import android.app.Notification;

public interface NotificationBuilderFactory {
    Notification.Builder createBuilder();
}
