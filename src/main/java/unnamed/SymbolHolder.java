package unnamed;

class SymbolHolder {
    char symbol;

}
