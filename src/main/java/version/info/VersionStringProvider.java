/*
 * Has one abstract method, so a lambda can implement it.
 */
package version.info;

/**
 * Gives the joined "name/version" string of the libraries in use.
 */
public interface VersionStringProvider {
  String getVersionString();
}
