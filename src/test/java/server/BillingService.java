package server;

/** Acts, in tests only, as the billing service that reports an order paid to the server. */
public final class BillingService {

    private BillingService() {
    }

    /** Answers the server's reply to the report: "success", or the refusal of an unknown or already paid order. */
    public static String reportPaid(AppServer server, String outTradeNo) {
        synchronized (server) {
            try {
                return PayArea.paid(server, outTradeNo);
            } catch (AppServer.Reply refused) {
                return refused.getMessage();
            }
        }
    }
}
