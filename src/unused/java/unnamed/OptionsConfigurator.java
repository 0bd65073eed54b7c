/*
 * A single hook that applies settings to a SentryOptions instance.
 */
package unnamed;

public interface OptionsConfigurator {
    void configure(SentryOptions sentryOptions);
}
