// Stand-in for the card library's expand-animation listener type (called under its shrunk name).
package it.gmariotti.cardslib.library.view.a;

public interface b {
}
