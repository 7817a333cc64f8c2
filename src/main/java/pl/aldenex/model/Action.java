package pl.aldenex.model;

import java.io.Serializable;

/**
 * An action that a piece of content (for example a promo bar) asks the application to take.
 * Concrete actions extend this class.
 */
public abstract class Action implements Serializable
{
}
