/*
 * Process-wide holder of a LibraryVersion set, created lazily as a single shared instance.
 */
package version.info;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
  private static volatile VersionRegistry instance;
  private final Set<LibraryVersion> versions = new HashSet<>();

  VersionRegistry() {}

  public static VersionRegistry getInstance() {
    // The volatile field is read once into local. The check is then repeated under the lock, so
    // two threads cannot each create an instance.
    VersionRegistry local = instance;
    if (local == null) {
      synchronized (VersionRegistry.class) {
        local = instance;
        if (local == null) {
          instance = local = new VersionRegistry();
        }
      }
    }

    return local;
  }

  Set<LibraryVersion> getVersions() {
    synchronized (this.versions) {
      // Returns a read-only view of the set rather than a copy.
      return Collections.unmodifiableSet(this.versions);
    }
  }
}
