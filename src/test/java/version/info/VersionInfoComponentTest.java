/*
 * Checks the version-string component: built through a ComponentRuntime, it joins each contributed
 * library as name/version with spaces between them, an empty set gives an empty string, and a null
 * name or version is refused with a message naming the field.
 */
package version.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.firebase.components.ComponentRuntime;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class VersionInfoComponentTest {

    @Test
    void joinsTheContributedLibrariesAsNameSlashVersion() {
        // Runnable::run runs the runtime's work on the calling thread, and the empty list means no
        // registrars, only the components given.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, List.of(),
                LibraryVersionComponent.createComponent("gdx", "1.12.1"),
                LibraryVersionComponent.createComponent("board", "2.0"),
                VersionInfoComponent.component());

        String joined = runtime.get(VersionStringProvider.class).getVersionString();
        // Split on spaces and compared as sets, so the order of the libraries does not matter.
        assertEquals(Set.of("gdx/1.12.1", "board/2.0"), Set.of(joined.split(" ")));
    }

    @Test
    void anEmptyRegistryAddsNothingAndAnEmptySetGivesAnEmptyString() {
        VersionInfoComponent none = new VersionInfoComponent(Set.of(), new VersionRegistry());
        // The shared registry adds nothing here, so the string is just the one library.
        VersionInfoComponent one = new VersionInfoComponent(Set.of(LibraryVersion.create("a", "1")), VersionRegistry.getInstance());

        assertEquals("", none.getVersionString());
        assertEquals("a/1", one.getVersionString());
    }

    @Test
    void aNullNameOrVersionIsRefused() {
        assertEquals("Null libraryName",
                assertThrows(NullPointerException.class, () -> LibraryVersionComponent.createComponent(null, "1")).getMessage());
        assertEquals("Null version",
                assertThrows(NullPointerException.class, () -> LibraryVersionComponent.createComponent("a", null)).getMessage());
    }
}
