package B4A.R4ENwords;

// Only a field type in the other modules (public starter _starter): nothing starts it.
public class starter {
}
