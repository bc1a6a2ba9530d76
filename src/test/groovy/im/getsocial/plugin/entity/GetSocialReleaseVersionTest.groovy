/*
 * Exercises isNewerThan's number-by-number comparison and its handling of missing versions.
 */
package im.getsocial.plugin.entity

import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertFalse
import static org.junit.jupiter.api.Assertions.assertTrue

class GetSocialReleaseVersionTest {

    @Test
    void comparesVersionsNumberByNumber() {
        def release = { String version -> new GetSocialReleaseVersion(version: version) }
        // The comparison is numeric, not textual: 10 beats 9 even though '1' sorts before '9'.
        assertTrue(release('6.10.0').isNewerThan('6.9.0'))
        // Missing trailing numbers count as 0, so 6.8 compares as 6.8.0 and 6.8.1 wins on the
        // third number.
        assertTrue(release('6.8.1').isNewerThan('6.8'))
        assertFalse(release('6.8.0').isNewerThan('6.8.0'))
        assertFalse(release('6.8.0').isNewerThan('6.8.1'))
        assertTrue(release('6.8.0').isNewerThan(null))
        assertFalse(release(null).isNewerThan('6.8.0'))
    }
}
