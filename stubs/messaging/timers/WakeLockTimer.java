// Stand-in for the messaging SDK's wake-lock timer (that internal is not served): extending its hold.
package timers;

public interface WakeLockTimer {
    void extend();
}
