package pl.beldaro.service.parsers;

import android.graphics.Color;

import com.zehfernando.data.xml.XML;

import pl.beldaro.model.PollAnswer;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje odpowiedź w ankiecie
 */
public class PollAnswerParser {

    public static PollAnswer parse( XML answerXML ) {
        PollAnswer result = null;

        result = (PollAnswer)ItemParser.parse( answerXML, PollAnswer.class );

        if (result == null) result = null;

        else {
            // Głosy
            XML node = answerXML.getChild("votes");
            // Empty elements are skipped and leave the model defaults.
            if ((node != null) && (!node.getText().equals(""))) {
                result.votes = node.getTextAsInt();
            }

            // URL głosowania
            node = answerXML.getChild("voteUrl");
            if ((node != null) && (!node.getText().equals(""))) {
                result.voteUrl = node.getText();
            }

            // Kolor paska odpowiedzi
            node = answerXML.getChild("backgroundColor");
            if ((node != null) && (!node.getText().equals(""))) {
                String colorString = node.getText();
                // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name; any other value is
                // ignored and leaves the model default.
                try {
                    result.backgroundColor = Color.parseColor(colorString);
                } catch ( IllegalArgumentException e ) {
                }
            }
        }

        return result;
    }

}
