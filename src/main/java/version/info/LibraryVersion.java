/*
 * Abstract value naming one library and its version. create builds the concrete
 * LibraryVersionValue.
 */
package version.info;

abstract class LibraryVersion {
  static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersionValue(libraryName, version);
  }

  public abstract String libraryName();

  public abstract String version();
}
