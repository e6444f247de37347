// Stand-in for Crashlytics' report settings (the SDK and its settings server are not served): where sent reports end up.
package reporting;

import java.util.ArrayList;
import java.util.List;

public final class ReportSettings {
    public final List<String> sent = new ArrayList<>();
}
