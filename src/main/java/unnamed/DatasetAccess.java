package unnamed;

public interface DatasetAccess {

	void setData(LogLevel model);
	LogLevel getData();
	void setModel(Category model);
	
	AppLogger getNamedLogger(String index);
	AppLogger getLoggerWith(String index, LoggerProvider supplier);
	AppLogger getDefaultLogger();

	boolean hasLayer(int pointer);

	void bindModel(Category model, Handler procedure);
}
