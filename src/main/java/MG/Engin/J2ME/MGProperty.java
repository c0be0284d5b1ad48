package MG.Engin.J2ME;

/**
 * Properties of an action object, held by MGSprite.property.
 */
public class MGProperty {
}
