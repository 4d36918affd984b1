/*
 * Holds hard-coded id and text lists in static fields that all callers share, plus a rotating
 * playlist pointer. getVidoesListID, getVideoIds and storeWords append their literals each time
 * they are called and do not rebuild the lists. After n calls to getVidoesListID, the playlist
 * list holds the seven literals repeated n times. getIDList and getWord both call getVidoesListID
 * first, so each of their calls also lengthens that list. setVideoIds, addId and the remove
 * methods act on whichever list vidoesID currently refers to.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListVideoId {
	/**
	 * setVideoIds replaces this reference as a whole, and addId and the remove methods change
	 * whatever list it then refers to.
	 */
	private static LinkedList<String> vidoesID = new LinkedList<>( );
	private static LinkedList<String> words = new LinkedList<>( );
	private static LinkedList<String> muslim = new LinkedList<>( );
	/**
	 * Position in videolistid that getWord returns next. It is shared by all callers.
	 */
	private static int playlistIndex = 0;
	private static LinkedList<String> videolistid = new LinkedList<>( );

	/**
	 * Each call adds seven more entries, so the list grows by seven per call.
	 */
	public  static LinkedList<String> getVidoesListID() {
		videolistid.add("PL6w3Mf421IpGco3AECs-3I9pr8FdVsEpy");
		videolistid.add("PL6w3Mf421IpELV21FAmJLMrxOALAKsHn0");
		videolistid.add("PL6w3Mf421IpHmwcmRa3dRZszn-AHlfLEh");
		videolistid.add("PL6w3Mf421IpFvEwYO0f_-REUWhAWK21W9");
		videolistid.add("PL6w3Mf421IpE2OFx1KdZs2cYUb6ztl_0F");
		videolistid.add("PL6w3Mf421IpF-affkRrdLur0npkfNJr6R");
		videolistid.add("PL6w3Mf421IpEc5aqxwkmOIFIAiu04IOhL");
		return videolistid;
	}

	/**
	 * Appends first and then indexes, so the valid range depends on how many calls came before.
	 * For example, pos 9 throws IndexOutOfBoundsException on the very first call, when the size is
	 * 7. On the second call the size is 14, and pos 9 returns the third literal (9 mod 7 = 2).
	 */
	public static String getIDList(int pos) {
		getVidoesListID( );
		return videolistid.get(pos);

	}

	/**
	 * Appends 39 literals per call. Three of them occur twice in the literals themselves, so the
	 * list holds duplicates even after a single call.
	 */
	public static LinkedList<String> getVideoIds() {
		vidoesID.add("03vhrbfq25g");
		vidoesID.add("PWXLU6dp-cY");
		vidoesID.add("qzvGK-G8_KQ");
		vidoesID.add("gnW41mdsN-Q");
		vidoesID.add("hY4bQpFSYms");
		vidoesID.add("nbcvKmSo_oU");
		vidoesID.add("rxPChNVhWc4");
		vidoesID.add("J9V67mEGsbE");
		vidoesID.add("aGdR49KFgs4");
		vidoesID.add("gyGugbz3DDc");
		vidoesID.add("V1k-VZYD39g");
		vidoesID.add("kmqqBGgFKkg");
		vidoesID.add("uH3SmOn_6Dk");
		vidoesID.add("XB6gzMuikuw");
		vidoesID.add("cTm8zATqAhA");
		vidoesID.add("ATWihh1L_vQ");
		vidoesID.add("doQrmYT6z5o");
		vidoesID.add("ZtsB044wS1A");
		vidoesID.add("qhU9hV_00ew");
		vidoesID.add("KRZZL5saqSE");
		vidoesID.add("joaa_H3ejoM");
		vidoesID.add("6MFjZMRkoXo");
		vidoesID.add("baghycgEub0");
		vidoesID.add("oQHEvdC-v9s");
		vidoesID.add("fVopuaJzWN0");
		vidoesID.add("0ShMKj1NKUw");
		vidoesID.add("xyUuBrKiEMo");
		vidoesID.add("J5zuKAPws2o");
		vidoesID.add("Koy_7l0-C1g");
		vidoesID.add("GpfMkyMwAeI");
		vidoesID.add("FXGSmpU-7iU");
		vidoesID.add("NU5V07sKOyk");
		vidoesID.add("AAcxKp7iILg");
		vidoesID.add("FVIB_UhN60g");
		vidoesID.add("14aGHYMfTPQ");
		vidoesID.add("fzajZyb5jIU");
		vidoesID.add("FXGSmpU-7iU");
		vidoesID.add("Koy_7l0-C1g");
		vidoesID.add("GpfMkyMwAeI");


		return vidoesID;
	}

	public static LinkedList<String> getListMuslimId() {
		// Returns the static list itself, so changes made by the caller affect it.
		return muslim;
	}


	/**
	 * Adds the 16 phrases again on each call. The leading and trailing spaces in some phrases are
	 * kept.
	 */
	static void storeWords() {
		words.add("les as de la jungle");
		words.add(" C'est pas sorcier");
		words.add("disney junior fr");
		words.add("neckelodeon fr");
		words.add("The Kings of Atlantis");
		words.add("Fruit Ninja: Frenzy Force");
		words.add("Petit Ours Brun");
		words.add("Disney Junior");
		words.add(" les Schtroumpfs");
		words.add("T’Choupi");
		words.add("Didou");
		words.add("Oggy et les Cafards");
		words.add("E-Penser ");
		words.add("The Fab Lab junior");
		words.add("Hyperlinked");
		words.add("Dan TDM Creates a Big Scene");
	}

	/**
	 * Steps playlistIndex through the playlist ids and wraps it back to 0 near the end. The words
	 * list is filled here but not read.
	 */
	public static String getWord() {
		ListVideoId.storeWords( );
		int pos;
		ListVideoId.getVidoesListID( );
		pos = ListVideoId.playlistIndex;
		// Wraps when the next index would reach the size. With size 7 and index 6, 6 + 1 >= 7, so
		// the index resets to 0 and the first id is returned. The size is checked after
		// getVidoesListID has added seven more entries.
		if (ListVideoId.playlistIndex + 1 >= ( ListVideoId.videolistid.size( ) )) {
			ListVideoId.playlistIndex = 0;
			pos = ListVideoId.playlistIndex;
		} else {
			ListVideoId.playlistIndex++;

		}
		return videolistid.get(pos);
	}

	/**
	 * Builds a fresh seven-item list on every call, so nothing accumulates here. Positions outside
	 * 0–6 throw.
	 */
	public static String getThemes(int position) {

		List<String> themes = new ArrayList<>( );
		themes.add("LES FONDAMENTAUX");
		themes.add("METASPLOIT");
		themes.add("VULNERABILITES WEB");
		themes.add("CERTIFICATION CEH MODULE 1");
		themes.add("CERTIFICATION CEH MODULE 2");
		themes.add("CERTIFICATION CEH MODULE 3");
		themes.add("CERTIFICATION CEH MODULE 4");
		return themes.get(position);
	}

	/**
	 * Keeps the caller's list object, so later addId and remove calls also change the caller's
	 * list.
	 */
	public static void setVideoIds(LinkedList<String> videos) {
		vidoesID = videos;
	}

	public static void addId(String id) {
		vidoesID.add(id);
	}

	public static void removeById(String id) {
		// Removes only the first equal entry. An absent id leaves the list unchanged.
		vidoesID.remove(id);
	}

	public static void removeByPos(int pos) {
		// Throws if pos is outside the list.
		vidoesID.remove(pos);
	}
}
