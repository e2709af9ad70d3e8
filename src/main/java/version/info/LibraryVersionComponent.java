/*
 * Wraps a library name and version as a set member registered under LibraryVersion, so containers
 * can gather all of them.
 */
package version.info;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {
  public static Component<?> createComponent(String libraryName, String version) {
    return Component.intoSet(
        LibraryVersion.create(libraryName, version),
        LibraryVersion.class);
  }
}
