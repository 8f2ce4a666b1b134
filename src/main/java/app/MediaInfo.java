/*
 * Abstract, read-only description of a media item: titles, description, icon URI, media id,
 * duration, and tag fields such as genre, year, composer, artist and album. Instances come from
 * the nested Builder, whose setters return the builder for chaining until build() is called.
 */
package app;

public abstract class MediaInfo {
  public abstract String getTitle();
  public abstract String getSubtitle();
  public abstract String getDescription();
  public abstract String getIconUri();
  public abstract String getMediaId();
  /**
   * Returned as a boxed Integer, so callers must allow for null.
   */
  public abstract Integer getDuration();
  public abstract String getGenre();
  public abstract String getYear();
  public abstract String getComposer();
  public abstract String getArtist();
  public abstract String getAlbum();
  public abstract String getAlbumArtist();

  public abstract static class Builder {
    public abstract Builder setTitle(String title);
    public abstract Builder setSubtitle(String subtitle);
    public abstract Builder setDescription(String description);
    public abstract Builder setIconUri(String iconUri);
    public abstract Builder setMediaId(String mediaId);
    public abstract Builder setDuration(Integer duration);
    public abstract Builder setGenre(String genre);
    public abstract Builder setWriter(String writer);
    public abstract Builder setComposer(String composer);
    public abstract Builder setArtist(String artist);
    public abstract Builder setAlbum(String album);
    public abstract Builder setAlbumArtist(String albumArtist);
    public abstract MediaInfo build();
  }
}
