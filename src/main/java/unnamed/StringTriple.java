package unnamed;

class StringTriple {
	String 
		title = "", 
		description = "",
		notes = "";
}
