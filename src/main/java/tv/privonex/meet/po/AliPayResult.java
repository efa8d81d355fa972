/*
 * Splits the SDK result string into its three named fields; a null input or an absent part leaves
 * the matching getter returning null.
 */
package tv.privonex.meet.po;

/**
 * The Alipay SDK's result string: resultStatus={..};memo={..};result={..}
 */
public class AliPayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AliPayResult(String raw) {
        if (raw == null) {
            return;
        }
        // Each ';' piece must look like key={value}, so memo={ok} gives key memo and value ok;
        // pieces without '={' or the closing '}' are skipped, and unknown keys are ignored.
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
