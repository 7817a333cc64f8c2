/*
 * Serializable chart entry: a song with its position, a balance value and a vote URL, compared
 * field by field.
 */
package pl.beldaro.model;

import java.io.Serializable;

import pl.aldenex.model.Song;

public class ChartEntry implements Serializable {
	/**
	 * Three distinct negative sentinel values for balance; as plain ints they compare in equals
	 * like any other balance.
	 */
	public static int BALANCE_NEW = -10000;
	public static int BALANCE_RETURN = -20000;
	public static int BALANCE_UNKNOWN = -30000;

	public Song song;
	public int position;
	public int balance;
	public String voteUrl;

    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
            return true;
        
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else
        {
            final ChartEntry item = (ChartEntry) o;
            
            if( balance != item.balance )
                return false;
            
            if( position != item.position )
                return false;
            
            // Reference-equal URLs, including both null, pass. A null on this side alone fails,
            // and otherwise String.equals decides. For example, a null voteUrl against a non-null
            // one fails.
            if( voteUrl != item.voteUrl && ( voteUrl == null || !voteUrl.equals( item.voteUrl ) ) )
                return false;
            
            if( song != item.song && ( song == null || !song.equals( item.song ) ) )
                return false;
            
            return true;
        }
    }

}
