// Stand-in for Compose's ImageVector.Builder group parameters: a clip path and the children added.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class GroupBuilder {
    public List clipPath;
    public ArrayList children;
}
