/*
 * Platform hook that starts buying an item named by its id.
 */
package pl.evdatia.quizframework.services;

public interface InAppBilling {
    void purchaseItem(String item);
}
