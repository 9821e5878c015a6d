/*
 * Creates the order status notification channel when the app process starts.
 */
package online.valvaza.brindis;

public class Application extends android.app.Application {
  @Override
  public void onCreate() {
    super.onCreate();
    DelegationService.createOrderStatusChannel(this);
  }
}
