package mp3.cutter.free.ringtone.model;

/**
 * One song row. audioID is the MediaStore id on the Select Audio screen; My Ringtones leaves it
 * unset.
 */
public class SongModel {
    public String audioID;
    String songName, songArtistName, songUrl;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongArtistName() {
        return songArtistName;
    }

    public void setSongArtistName(String songArtistName) {
        this.songArtistName = songArtistName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
