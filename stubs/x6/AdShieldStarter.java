// Stand-in for Google Mobile Ads' ad shield starter (internal to the SDK; named for what it does):
// enabled whether it is on, set once and announced through READY; shared the shared instance.
package x6;

import android.os.ConditionVariable;

public class AdShieldStarter {
    public static final ConditionVariable READY = new ConditionVariable();
    public static AdShield shared;
    public AdShieldContext shieldContext;
    public Boolean enabled;
}
