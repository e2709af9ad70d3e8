/*
 * Provides a version string made of "name/version" entries. The set from the component container
 * is joined once in the constructor. Entries in VersionRegistry are read and appended on each
 * getVersionString call. component() declares the set dependency and uses LibraryVersionFactory to
 * build the instance.
 */
package version.info;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoComponent implements VersionStringProvider {
  private final String versions;
  private final VersionRegistry registry;

  VersionInfoComponent(Set<LibraryVersion> versions, VersionRegistry registry) {
    this.versions = joinVersions(versions);
    this.registry = registry;
  }

  // Joins the entries as "name/version", separated by single spaces.
  private static String joinVersions(Set<LibraryVersion> versions) {
    StringBuilder builder = new StringBuilder();

    for (Iterator<LibraryVersion> i = versions.iterator(); i.hasNext(); ) {
      LibraryVersion version = i.next();
      builder.append(version.libraryName());
      builder.append('/');
      builder.append(version.version());
      if (i.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }

  public static Component<VersionStringProvider> component() {
    Component.Builder builder = Component.builder(VersionStringProvider.class);
    builder.add(Dependency.setOf(LibraryVersion.class));

    builder.factory(LibraryVersionFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getVersionString() {
    // The space is only added when registry entries exist, which avoids a trailing separator.
    if (this.registry.getVersions().isEmpty()) {
      return versions;
    }
    return versions + ' ' + joinVersions(this.registry.getVersions());
  }
}
