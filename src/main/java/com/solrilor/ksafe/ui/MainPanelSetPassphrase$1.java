/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solrilor.ksafe.ui;

class MainPanelSetPassphrase$1 {
}
