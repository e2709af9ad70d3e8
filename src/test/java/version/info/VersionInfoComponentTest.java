package version.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.firebase.components.ComponentContainer;
import java.util.Set;
import org.junit.jupiter.api.Test;

class VersionInfoComponentTest {

    @Test
    void joinsTheContributedLibrariesAsNameSlashVersion() {
        ComponentContainer container = new ComponentContainer(
                LibraryVersionComponent.createComponent("gdx", "1.12.1"),
                LibraryVersionComponent.createComponent("board", "2.0"),
                VersionInfoComponent.component());

        assertEquals("gdx/1.12.1 board/2.0", container.get(VersionStringProvider.class).getVersionString());
    }

    @Test
    void anEmptyRegistryAddsNothingAndAnEmptySetGivesAnEmptyString() {
        VersionInfoComponent none = new VersionInfoComponent(Set.of(), new VersionRegistry());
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
