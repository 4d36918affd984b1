package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

/**
 * One video of a playlist or search: id, title, thumbnail URL and, when cached, the thumbnail's
 * bytes. Two items are equal when their ids are.
 */
public class VideoItem {
	private String id;
	private String title;
	private String thumbnailURL;
	private byte[] image;

	public VideoItem() {
	}

	public VideoItem(String id, String title, String thumbnailURL) {
		this.id = id;
		this.title = title;
		this.thumbnailURL = thumbnailURL;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public byte[] getImage() {
		return image;
	}

	/**
	 * Only the id counts: title, URL and image are ignored. Two items whose ids are both null are
	 * equal, and a subclass instance can equal a plain VideoItem.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof VideoItem && java.util.Objects.equals(id, ((VideoItem) o).id);
	}

	/**
	 * Kept in step with equals; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
