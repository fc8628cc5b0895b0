-- The roles users are given; ORG_ADMIN sees what every user of its org has made.
INSERT INTO role (id, name) VALUES ('ORG_ADMIN', 'ORG_ADMIN'), ('USER', 'USER') ON CONFLICT (id) DO NOTHING;

-- The network's issue categories, which give a ticket its issue id.
INSERT INTO igm_category (category, sub_category, illustration, np, sub_cat_code, enums)
SELECT * FROM (VALUES
    ('ITEM', 'Missing items', 'Items missing from the delivered order', 'Seller', 'ITM01', 'ITM01'),
    ('ITEM', 'Quantity issue', 'Fewer or more items delivered than ordered', 'Seller', 'ITM02', 'ITM02'),
    ('ITEM', 'Item mismatch', 'The delivered item is not the one ordered', 'Seller', 'ITM03', 'ITM03'),
    ('ITEM', 'Quality issue', 'The delivered item is damaged or of poor quality', 'Seller', 'ITM04', 'ITM04'),
    ('ITEM', 'Expired item', 'The delivered item is past its expiry date', 'Seller', 'ITM05', 'ITM05'),
    ('FULFILLMENT', 'Wrong delivery address', 'The order went to another address', 'Logistics', 'FLM01', 'FLM01'),
    ('FULFILLMENT', 'Delay in delivery', 'The order arrived after the promised date', 'Logistics', 'FLM02', 'FLM02')
) AS v (category, sub_category, illustration, np, sub_cat_code, enums)
WHERE NOT EXISTS (SELECT 1 FROM igm_category);
