package unnamed;

public interface DatasetAccess {

	void setData(ChartData model);
	ChartData getData();
	void setModel(ChartModel model);
	
	Logger2 getNamedLogger(String index);
	Logger2 getLoggerWith(String index, LoggerSupplier supplier);
	Logger2 getDefaultLogger();

	boolean hasLayer(int pointer);

	void bindModel(ChartModel model, ModelProcedure procedure);
}
