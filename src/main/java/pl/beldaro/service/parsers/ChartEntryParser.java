/*
 * Builds one ChartEntry from XML. The balance child becomes a marker or a number, voteUrl is
 * copied, and the nested Song element is parsed by SongXMLParser. An entry without a parsed song
 * is dropped by returning null, and the caller assigns its position.
 */
package pl.beldaro.service.parsers;

import android.annotation.SuppressLint;

import com.zehfernando.data.xml.XML;

import org.apache.commons.lang3.math.NumberUtils;

import pl.beldaro.model.ChartEntry;
import pl.aldenex.service.parsers.SongXMLParser;

/**
 * Parsuje wpis w topliscie
 */
public class ChartEntryParser {

    @SuppressLint("DefaultLocale")
    public static ChartEntry parse( XML chartEntryXML ) {
        ChartEntry result = null;

        result = new ChartEntry();

        // Balance
        result.balance = ChartEntry.BALANCE_UNKNOWN;

        XML node = chartEntryXML.getChild("balance");
        if (node != null) {
            // "n" or "N" marks a new entry and "r" or "R" a returning one. Numeric text such as
            // "3" is stored as the number; anything else keeps BALANCE_UNKNOWN.
            if ("n".equals( node.getText().toLowerCase() )) result.balance = ChartEntry.BALANCE_NEW ;
            else if ("r".equals( node.getText().toLowerCase() )) result.balance = ChartEntry.BALANCE_RETURN ;
            else if (NumberUtils.isNumber(node.getText() )) result.balance = node.getTextAsInt();
        }

        // Vote URL
        node = chartEntryXML.getChild("voteUrl");
        if (node != null) result.voteUrl = node.getText();

        // Piosenka
        node = chartEntryXML.getChild("song");
        if (node != null) {
            node = node.getChild("Song");
            if (node != null) {
                result.song = SongXMLParser.parse(node);
            }
        }

        // Jesli nie sparsowano -> null
        if (result.song == null) result = null;

        return result;
    }

}
