// Stand-in for the support library's notification helper: its builder hands each call on to
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class d {

    public static final class b {
        private final Notification.Builder builder;

        public b(Context context) {
            builder = new Notification.Builder(context);
        }

        public b a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public b b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public b a(long when) {
            builder.setWhen(when);
            return this;
        }

        public b a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public b b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public b a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public b c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public b a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification a() {
            // Notification.Builder.build() exists only from API level 16, so this stub fails on
            // older platforms, unlike the support library's builder, which also supports them.
            return builder.build();
        }
    }
}
