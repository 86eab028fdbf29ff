package B4A.R4ENwords;

// Only a field type in the other modules (public xuexi _xuexi): nothing starts it.
public class xuexi {
}
