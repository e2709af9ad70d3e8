/*
 * Singleton factory that builds a VersionInfoComponent from every LibraryVersion in the component
 * container and the shared VersionRegistry.
 */
package version.info;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class LibraryVersionFactory implements ComponentFactory {
  private static final LibraryVersionFactory instance = new LibraryVersionFactory();

  private LibraryVersionFactory() {}

  public static ComponentFactory getInstance() {
    return instance;
  }

  @Override
  public Object create(ComponentContainer container) {
    // setOf collects every component registered into the LibraryVersion set, such as those from
    // LibraryVersionComponent.
    return new VersionInfoComponent(container.setOf(LibraryVersion.class), VersionRegistry.getInstance());
  }
}
