/*
 * Reads the XML reply to a chart vote and maps its numeric code element onto a ChartVotingResult.
 * Unlike the JSON tasks, this returns null, not a FAILED result, when the code element is missing,
 * its text is not numeric, or the XML can't be parsed.
 */
package pl.beldaro.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import org.apache.commons.lang3.math.NumberUtils;

import pl.beldaro.service.results.ChartVotingResult;
import pl.aldenex.service.tasks.DataServiceTask;

public class ChartVote extends DataServiceTask<ChartVotingResult> {

    public ChartVote(String requestURL) {
        super(requestURL);
    }

    public ChartVote(String requestURL, DiscCacheAware discCache, boolean ignoreCache) {
        super(requestURL, discCache, ignoreCache);
    }

    @Override
    protected ChartVotingResult parseData(String data) {

        ChartVotingResult result = null;

        try {
            XML xml = new XML(data);
            XML codeXML = xml.getChild("code");
            int code;

            if ( codeXML != null && NumberUtils.isNumber(codeXML.getText()) ){
                code = codeXML.getTextAsInt();
                result = new ChartVotingResult();

                // Code 0 sets OK and leaves error at its default of 0.
                if ( code==0){
                    result.status = ChartVotingResult.STATUS.OK;
                } else {
                     result.status = ChartVotingResult.STATUS.FAILED;
                    // Server codes map to local ones: 1 becomes WRONG_PARAMS (-2) and 2 becomes
                    // VOTED_ALREADY (-3). Any other non-zero value, for example 7, becomes UNKNOWN
                    // (-1).
                    switch (code){
                        case 1:
                            result.error = ChartVotingResult.ERROR_CODES.WRONG_PARAMS;
                            break;
                        case 2:
                            result.error = ChartVotingResult.ERROR_CODES.VOTED_ALREADY;
                            break;
                        default:
                            result.error = ChartVotingResult.ERROR_CODES.UNKNOWN;
                    }

                }
            }


        } catch (Exception e) {
            //nothing to do
        }

        return result;
    }
}
