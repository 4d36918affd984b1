/*
 * Checks ListVideoId's fixed playlist and theme tables and its use of a caller's list of video
 * ids.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ListVideoIdTest {
	@Test
	public void playlistIdsKeepTheirOrderAndGetWordStepsThroughThem() {
		List<String> playlists = new ArrayList<>(ListVideoId.getVidoesListID().subList(0, 7));
		assertEquals("PL6w3Mf421IpGco3AECs-3I9pr8FdVsEpy", ListVideoId.getIDList(0));
		assertEquals(playlists.get(6), ListVideoId.getIDList(6));
		// getWord's first answer may be any playlist; the next call must give the one after it,
		// wrapping from index 6 back to 0.
		int first = playlists.indexOf(ListVideoId.getWord());
		assertEquals(playlists.get((first + 1) % 7), ListVideoId.getWord());
		assertEquals("METASPLOIT", ListVideoId.getThemes(1));
		assertThrows(IndexOutOfBoundsException.class, () -> ListVideoId.getThemes(7));
	}

	@Test
	public void videoIdsAreSetAddedAndRemovedInTheCallersList() {
		LinkedList<String> ids = new LinkedList<>(Arrays.asList("a", "b", "a"));
		ListVideoId.setVideoIds(ids);
		ListVideoId.addId("c");
		// Only the first "a" goes, leaving b, a, c.
		ListVideoId.removeById("a");
		assertEquals(Arrays.asList("b", "a", "c"), ids);
		// Position 1 is the remaining "a".
		ListVideoId.removeByPos(1);
		assertEquals(Arrays.asList("b", "c"), ids);
		// The getter hands back the very list set earlier.
		assertSame(ids, ListVideoId.getVideoIds());
		assertEquals("03vhrbfq25g", ids.get(2));
	}
}
