/*
 * Immutable LibraryVersion with both fields required. Equality, hashing and the text form all use
 * the library name and version.
 */
package version.info;

final class LibraryVersionValue extends LibraryVersion {
  private final String libraryName;
  private final String version;

  /**
   * The name is checked before the version, so when both are null the message is "Null
   * libraryName".
   */
  LibraryVersionValue(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  @Override
  public String libraryName() {
    return this.libraryName;
  }

  @Override
  public String version() {
    return this.version;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof LibraryVersion)) {
      return false;
    } else {
      LibraryVersion that = (LibraryVersion) other;
      return this.libraryName.equals(that.libraryName()) && this.version.equals(that.version());
    }
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes by multiplying by 1000003 and then XOR-ing. It uses the same
    // fields as equals, so equal values hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= this.version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + this.libraryName + ", "
        + "version=" + this.version
        + "}";
  }
}
